#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aars (classes into target/classes),
# makes R for the app and every aar package and the resource apk Robolectric reads (Debian's
# aapt), compiles src/main/proto with protoc (lite), builds the native stand-ins from
# stubs/native and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/aar-classes $T/test-aar $T/generated-sources/r $T/generated-sources/proto
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/generated-sources/proto $T/native $T/test-classes/com/android/tools

res_args=()
packages=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $T/aar-classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d $T/aar-classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads ids only as <item type="id" .../>
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r $T/aar-classes/. $T/classes/
for aar in $T/test-aars/*.aar; do
  unzip -qqo "$aar" classes.jar -d $T/test-aar && unzip -qqo $T/test-aar/classes.jar -d $T/test-classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

if ls src/main/proto/*.proto >/dev/null 2>&1; then
  protoc --proto_path=src/main/proto --java_out=lite:$T/generated-sources/proto src/main/proto/*.proto
fi

for lib in c++_shared marsxlog marsstn; do
  gcc -shared -fPIC -o "$T/native/lib$lib.so" stubs/native/mars_native_stub.c
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.soltabex
PROPS
