#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar-files/.
#  0. unzips each AAR to target/aar/<artifactId>-<version>/;
#  1. copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes, so they are on the
#     Kotlin/javac compile class path and on the surefire test class path;
#  2. rewrites AAR resources into what aapt v1 accepts (aar_res_fixup.py), links app + library
#     resources with Debian's aapt (v1) against API 29 framework-res.apk (--auto-add-overlay),
#     generating the app's R.java; patch_r.py puts back framework attrs newer than API 29;
#     gen_lib_r.py writes one R.java per library package from the library's R.txt;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
mkdir -p "${1:?target dir}"; TARGET=$(cd "$1" && pwd)
ANDROID_ALL=${2:?android-all jar}
BASE=$(cd "$TARGET/.." && pwd)
AAR_DIR=$TARGET/aar
OUT=$TARGET/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$OUT" "$TARGET/classes" "$TARGET/generated-sources/r-app" "$TARGET/generated-sources/r-libs" "$BASE/src/main/assets"

stamp=$OUT/.stamp
inputs=$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$BASE/tools" "$TARGET/aar-files" -newer "$stamp" -print -quit 2>/dev/null || echo changed)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$OUT/resources.ap_" ]; then exit 0; fi

rm -rf "$AAR_DIR"; mkdir -p "$AAR_DIR"
for f in "$TARGET"/aar-files/*.aar; do
  unzip -qo "$f" -d "$AAR_DIR/$(basename "$f" .aar)"
done
aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$OUT/framework-attrs.txt"
python3 "$BASE/tools/aar_res_fixup.py" "$OUT/framework-attrs.txt" "$OUT/removed-attrs.txt" "$AAR_DIR"/*/res
res_args=(-S "$BASE/src/main/res")
for aar in "$AAR_DIR"/*/; do
  aar=${aar%/}
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$TARGET/classes"
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$TARGET/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
done
# app R (compiled by kotlinc + javac) and library R classes (javac only) in separate roots
rm -rf "$OUT/r" && mkdir -p "$OUT/r"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK" -A "$BASE/src/main/assets" \
  --min-sdk-version 21 --target-sdk-version 34 \
  -J "$OUT/r" -F "$OUT/resources.ap_"
rm -rf "$TARGET/generated-sources/r-app"/* "$TARGET/generated-sources/r-libs"/*
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
app_dir=${app_pkg//./\/}
mkdir -p "$TARGET/generated-sources/r-app/$app_dir"
mv "$OUT/r/$app_dir/R.java" "$TARGET/generated-sources/r-app/$app_dir/"
python3 "$BASE/tools/patch_r.py" "$OUT/removed-attrs.txt" "$ANDROID_ALL" "$TARGET/generated-sources/r-app"
python3 "$BASE/tools/gen_lib_r.py" "$TARGET/generated-sources/r-app/$app_dir/R.java" "$TARGET/generated-sources/r-libs" "$AAR_DIR"/*/

mkdir -p "$TARGET/classes/com/android/tools"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
cat > "$TARGET/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$app_pkg
PROPS
touch "$stamp"
