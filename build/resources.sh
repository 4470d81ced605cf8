#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res into target/aar-res), compiles all
# resources with Debian's aapt into target/resources.ap_, generates the R classes of the app, of
# watch.richface.shared and of every library, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=() ; P=(watch.richface.shared)
for aar in $T/jetify-in/*.aar; do
  out=$T/aar/jetified.$(basename "$aar")
  [ -f "$out" ] || java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$out"
done
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar)
  if unzip -q -o "$aar" classes.jar -d $T/aar-res/$n 2>/dev/null; then
    unzip -q -o $T/aar-res/$n/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    rm $T/aar-res/$n/classes.jar
  fi
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d $T/aar-res/$n 2>/dev/null || true
  if [ -d $T/aar-res/$n/res ] && [ -n "$(ls $T/aar-res/$n/res)" ]; then
    S+=(-S $T/aar-res/$n/res)
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$n/AndroidManifest.xml | head -1)")
  fi
done
# aapt of Debian reads neither aapt2's <id> tags, re-typed android: attributes nor attributes newer than its framework
find $T/aar-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e '/name="android:lStar"/d'
rm -f $T/resources.ap_
extra=$(IFS=:; echo "${P[*]}")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  "${A[@]}" -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" 2>&1 | grep -v 'nothing matches overlay' || true
test -f $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=watch.richface.androidwear.digitec
EOP
