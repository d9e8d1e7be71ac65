#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin:build-classpath
# wrote the resolved AAR paths to target/aars.txt.  Usage: android-res.sh <basedir> <build dir> <app package>
set -euo pipefail
B=$1; T=$2; PKG=$3
AAR=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/android" "$T/classes/com/android/tools"

# 0) unzip each AAR to target/aar/<artifactId>-<version>/ (fresh every build: step 2 edits the copies)
rm -rf "$AAR"; mkdir -p "$AAR"
IFS=: read -ra AARS < "$T/aars.txt" || true
for f in "${AARS[@]}"; do unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"; done

# 1) AAR code onto the compile + test class path: classes.jar (+ libs/*.jar) unzipped into target/classes
for d in "$AAR"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done

# 2) aapt v1 cannot read some aapt2-era syntax found in current AARs: fix the unpacked copies
find "$AAR"/*/res -path '*/values*' -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
  -e '/name="android:/ s/ format="[^"]*"//' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#'

# 3) one aapt run: app res first (highest priority), then every AAR's res; R for the app + AAR packages
S=(); P=()
for d in "$AAR"/*/; do
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && S+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  if [ -n "$p" ] && { [ -s "$d"R.txt ] || [ ! -e "$d"R.txt ]; }; then P+=("$p"); fi
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -F "$T/android/resources.apk"

# 4) Robolectric (binary resources mode) finds the apk through this file on the class path
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.apk
android_custom_package=$PKG
PROPS
