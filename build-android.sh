#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs and the apklib that copy-dependencies left in
# target/android-libs, then lets Debian's aapt make R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")"
target=target
work=$target/android-libs/unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r" "$target/generated-sources/libraries"
res_args=()
packages=()
for lib in "$target"/android-libs/*.aar "$target"/android-libs/*.apklib; do
    name=$(basename "$lib")
    dir=$work/$name
    unzip -q -o "$lib" -d "$dir"
    case "$name" in
        monitor-*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [[ "$name" == *.apklib ]]; then
        # LinePageIndicator and the rest use APIs that SDK 35 lacks; the app needs only these two.
        cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
            "$target/generated-sources/libraries/"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF
