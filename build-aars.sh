#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars and target/test-aars, puts the classes of every unpacked AAR into the build and links all their res/ with the app's in one aapt run,
# which writes R.java for the app and each library package and the resource apk that Robolectric loads.
set -euo pipefail
platform="$1"
cd "$(dirname "$0")"
t="${2:-target}"
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
unpack() { # aar dir, class dir
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
for a in $t/aars/*.aar $t/test-aars/*.aar; do
  d="${a%.aar}"; [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"
    # aapt 1 knows ids only as <item type="id">, not aapt 2's <id>.
    if [ -d "$d/res" ]; then grep -rlZ '<id ' "$d/res" | xargs -0r sed -i 's/<id name=/<item type="id" name=/' || true; fi; }
done
for d in $t/test-aars/*/; do unpack "$d" $t/test-classes; done
res=(-S src/main/res); pkgs=()
for d in $t/aars/*/; do
  unpack "$d" $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$platform" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $t)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=dralalio.launcher
PROPS
