#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the app's resources with aapt (R classes + resource apk)
# and writes the Robolectric test config. Called by the pom in generate-sources.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and android-framework-res are needed: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$target/aar"; mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # $1 folder of AARs, $2 where their classes go
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$target/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr[^>]*name="android:lStar"[^>]*\/>/<attr name="android_lStar" format="float"\/>/g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ { /<attr[^>]*name="android:/ s/ format="[^"]*"//g }'
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"
args=(); pkgs="com.norvira.mall:com.norvira.baselib:com.wp.realtime"
for d in "$target"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" -J "$target/generated-sources/r" \
  --extra-packages "$pkgs" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.norvira.tika
P
