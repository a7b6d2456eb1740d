#!/bin/bash
# Unpacks the AARs (classes to target/classes, res to target/aar-res) and links resources with aapt.
set -euo pipefail
T=target
stamp=$({ ls $T/aars $T/test-aars || true; } 2>&1 | md5sum)
if [ "$(cat $T/aars.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf $T/classes $T/aar-res $T/aar-x $T/test-x $T/test-libs
  mkdir -p $T/classes $T/aar-res $T/aar-x $T/test-libs
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar); x=$T/aar-x/$n
    unzip -qo "$f" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    if [ -d "$x/res" ]; then
      cp -r "$x/res" $T/aar-res/$n
      find $T/aar-res/$n -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find $T/aar-res/$n -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  for f in $T/test-aars/*.aar; do unzip -qo "$f" classes.jar -d $T/test-x && unzip -qo $T/test-x/classes.jar -d $T/test-libs; done
  echo "$stamp" > $T/aars.stamp
fi
S=(-S src/main/res); P=()
for x in $T/aar-x/*/; do
  n=$(basename "$x")
  [ -d $T/aar-res/$n ] && S+=(-S $T/aar-res/$n)
  [ -s "$x/R.txt" ] && P+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=jalsator.pixiv.gif.image.batch.downloader\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
