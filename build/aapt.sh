#!/usr/bin/env bash
# Unzips each aar of target/aar, puts its classes in target/classes, and makes R and target/resources.ap_
# (the app's resources, manifest and assets) with aapt from src/main/res and every aar's res/.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aarx && mkdir -p $t/aarx $t/classes $t/generated-sources/r
res=() packages=()
for aar in $t/aar/*.aar; do
    d=$t/aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
jar --update --no-compress --file $t/resources.ap_ -C src/main assets
