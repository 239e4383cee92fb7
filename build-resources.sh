#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes into target/classes, makes R and the
# resource table with Debian's aapt, and tells Robolectric where the app's manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    if unzip -l "$aar" classes.jar > /dev/null 2>&1; then
        unzip -qo "$aar" classes.jar -d "$target/aar-res/$name"
        unzip -qo "$target/aar-res/$name/classes.jar" -d "$target/classes"
    fi
done
rm -rf "$target/classes/META-INF"
for name in core appcompat appcompat-resources; do
    unzip -qo "$target/aar/$name.aar" 'res/*' -d "$target/aar-res/$name"
done

aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res \
    -S "$target/aar-res/core/res" \
    -S "$target/aar-res/appcompat/res" \
    -S "$target/aar-res/appcompat-resources/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.core:androidx.appcompat:androidx.appcompat.resources \
    -A src/main/assets \
    -F "$target/resources.ap_"

here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$target/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=com.lantafen.freecell.solitaire.pro
EOF
