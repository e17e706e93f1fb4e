#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and runs
# Debian's aapt to make R (for the app and each AAR's package) and the resource apk that
# Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
res=()
packages=()
for aar in $T/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # The project's own TextDrawableHelper takes the place of Material's.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' \
            'com/google/android/material/internal/TextDrawableHelper*'
    done
    [ -d "$dir/res" ] || continue
    # aapt 1 knows neither the short form <id name="x"/> nor android:lStar (API 31).
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
