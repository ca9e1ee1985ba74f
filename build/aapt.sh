#!/usr/bin/env bash
# Runs before compiling: puts every unpacked AAR's classes into target/classes, then one aapt run makes
# R for the app and for every library package (fields not constant, so no class keeps an old id),
# and target/app.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen"
res=(-S src/main/res); pkgs=com.zenvivel.procommon:com.haibin.calendarview:com.bigkoo.pickerview
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd "$out/classes" && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
rm -rf "$out/classes/META-INF"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J "$gen" -F "$out/app.ap_"
