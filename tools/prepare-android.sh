#!/usr/bin/env bash
# Build step (generate-sources): puts the AndroidX AARs' classes on the class paths and links one
# resource APK from their resources and src/main/res with Debian's aapt, for kotlinc, javac and
# Robolectric. Argument: the Maven build directory.
set -euo pipefail
B=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

missing=""
command -v aapt >/dev/null || missing="$missing aapt"
command -v unzip >/dev/null || missing="$missing unzip"
[ -f "$FRAMEWORK" ] || missing="$missing android-framework-res"
if [ -n "$missing" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing
fi

# Classes: each AAR's classes.jar and libs/*.jar into classes (main) or test-classes (test).
for scope in main test; do
  out=$B/classes; [ "$scope" = test ] && out=$B/test-classes
  mkdir -p "$out"
  [ -f "$out/.aars-unpacked" ] && continue
  for aar in "$B"/aars/"$scope"/*.aar; do
    d=$B/aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  done
  touch "$out/.aars-unpacked"
done

# Resources: aapt v1 takes no <id name="x"/> and knows no android:lStar (API 31).
res_args=(-S "$BASE/src/main/res")
packages=()
for aar in "$B"/aars/main/*.aar; do
  d=$B/aars/unpacked/$(basename "$aar" .aar)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  if [ ! -f "$d/.res-fixed" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' -e 's/ android:lStar="[^"]*"//g' {} +
    touch "$d/.res-fixed"
  fi
  res_args+=(-S "$d/res")
done
gen=$B/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" -F "$B/resources.ap_" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R and the committed androidx.recyclerview R are sources of the project.
rm -f "$gen/com/vallerio/client/R.java" "$gen/androidx/recyclerview/R.java"

# Robolectric reads the manifest and the resource APK from here.
mkdir -p "$B/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$BASE/src/main/AndroidManifest.xml" \
  "$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
# Dagger's pass always runs: Maven skips a javac pass whose class files look up to date.
rm -f "$B"/classes/com/vallerio/client/VallerioClientApp_HiltComponents*.class "$B"/classes/com/vallerio/client/Hilt_VallerioClientApp*.class
