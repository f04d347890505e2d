#!/bin/sh
# Compiles the app's resources with those of its Android libraries: R classes for every package, the resource table for Robolectric.
set -e
cd "$(dirname "$0")"
out=target/generated-sources/r
mkdir -p $out target/test-classes/com/android/tools
libs=""; pkgs="com.sydato.ui:com.sydato.survey:com.sydato.chat:com.sydato.persistence:com.sydato.chameleon:com.sydato.apps.amwayemea.android"
for d in android-libs/target/aar/*/; do
  [ -d "$d/res" ] || continue
  libs="$libs -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $libs \
  -I /usr/share/android-framework-res/framework-res.apk -J $out -F target/resources.ap_ --extra-packages "$pkgs"
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.sydato.android
EOP
