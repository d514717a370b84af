#!/usr/bin/env bash
# Build step of a part (called by Maven in generate-sources, with the part's folder):
# unpacks the AARs that Maven copied (the support libraries, and androidx.test:monitor for the
# tests, whose classes.jar surefire takes), puts the classes of the support AARs into the part's classes, packs the part's manifest,
# res and assets with aapt into target/part.ap_ (R classes into target/generated-sources/r),
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
shopt -s nullglob
mod=$(cd "$1" && pwd)
t=$mod/target
gen=$t/generated-sources/r
rm -rf "$gen"
mkdir -p "$t/classes" "$gen" "$t/test-classes/com/android/tools"
res=()
pkgs=()
[ -d "$mod/src/main/res" ] && res+=(-S "$mod/src/main/res")
for aar in "$t"/aar/*.aar "$t"/monitor/*.aar; do
  rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for a in "$t"/aar/*/; do
  if [ -f "$a/classes.jar" ]; then
    unzip -qo "$a/classes.jar" -d "$t/classes" -x "META-INF/*" >/dev/null 2>&1 || [ $? -eq 11 ]
  fi
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    res+=(-S "$a/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=()
[ -d "$mod/src/main/assets" ] && assets=(-A "$mod/src/main/assets")
manifest=$mod/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/part.ap_" -J "$gen" "${extra[@]}"
# An R class that the part's own sources already hold keeps its given numbers: drop aapt's copy.
(cd "$gen" && find . -name R.java) | while read -r r; do
  if [ -f "$mod/src/main/java/$r" ]; then rm "$gen/$r"; fi
done
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/part.ap_
android_merged_manifest=$manifest
android_custom_package=$package
PROPS
