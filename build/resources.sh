#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class folders, generates the R classes and the resource table with Debian's aapt,
# and writes the test config that points Robolectric at the table and the manifest.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar/x
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
pkgs=com.gallelor.android.ActiveMeeting7
for aar in $T/aar/main/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] && continue
  d=$T/aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' >/dev/null 2>&1
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/ActiveMeeting7.ap_ --extra-packages "$pkgs"
# the app's own Manifest.java stands in src/main
rm -f $T/generated-sources/r/com/bravino/android/ActiveMeeting7/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/ActiveMeeting7.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bravino.android.ActiveMeeting7
PROPS
