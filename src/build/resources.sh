#!/usr/bin/env bash
# Unpacks the AndroidX AARs, compiles src/main/res with theirs through Debian's aapt into R.java
# and a resources apk, and writes the config that points Robolectric at them.
# Usage: resources.sh BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
out=$1
framework=$2
app=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_dirs=()
packages=()
unpack() { # AAR_FILE CLASSES_DIR
    local dir=$out/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 rejects a format on android: attrs inside declare-styleable, and <id> tags.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
            -e 's/<id name=/<item type="id" name=/g' {} +
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
for aar in "$out"/aar/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/aar-test/*.aar; do
    [ -f "$out/aar/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$app/src/main/AndroidManifest.xml" \
    -S "$app/src/main/res" "${res_dirs[@]}" \
    -I "$framework" \
    -J "$out/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_merged_assets=$app/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.lorrezo.westmeadacutesurgery
PROPS
