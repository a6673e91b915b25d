#!/bin/sh
# Build step run by Maven in generate-sources: puts the AARs' classes on the class paths, makes
# assets/Verbs.sqlite from src/main/database/Verbs.sql, and has Debian's aapt merge the app's and
# the libraries' resources into one resource apk and the R classes.
set -e
target="$1"
cd "$(dirname "$0")/.."
rm -rf "$target/aar-res" "$target/assets" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/aar-res" "$target/assets" \
  "$target/generated-sources/r" "$target/test-classes/com/android/tools"

unpack() { # aar, folder for its classes
  tmp=$(mktemp -d)
  unzip -q -o "$1" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$tmp/res" ]; then
    res="$target/aar-res/$(basename "$1" .aar)"
    mv "$tmp/res" "$res"
    # aapt v1 rejects <id name=".."/> and format= on re-declared android: attributes.
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
  fi
  rm -rf "$tmp"
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-aar-classes"; done

cp -r src/main/assets/. "$target/assets/"
sqlite3 "$target/assets/Verbs.sqlite" < src/main/database/Verbs.sql

libres=""
for res in "$target"/aar-res/*; do libres="$libres -S $res"; done
aapt package -f --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $libres -A "$target/assets" \
  -F "$target/resources.ap_" -m -J "$target/generated-sources/r" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.core:androidx.databinding.library:androidx.databinding.library.baseAdapters:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate

# Robolectric finds the app's manifest and resources through this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talveno.hoipolloilogoi
PROPS
