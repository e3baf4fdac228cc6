#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project folder, with the framework-res.apk to link against.
# Unpacks the support library AARs that Maven copied to target/aars (their classes go to target/classes,
# the test-only ones in target/test-aars to target/test-classes), runs aapt to make R for the app and
# for every library package and the resources APK with the assets, and tells Robolectric where both are.
set -euo pipefail
framework_res=$1
target=$PWD/target

unpack() { # unpack AAR_DIR CLASSES_DIR
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
for manifest in "$target"/aars/*/AndroidManifest.xml; do
  dir=$(dirname "$manifest")
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework_res" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
