#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of the AAR dependencies on
# the class path (Maven leaves AARs off it), generates R with Debian's aapt and packages the
# resources that Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1 target=$2 framework=$3 pkg=$4

unpack() { # $1 = folder of .aar files, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    stamp="$2/.aar-$(basename "$aar").done"
    [ -e "$stamp" ] && continue
    tmp=$(mktemp -d)
    (cd "$tmp" && jar xf "$aar" classes.jar 2>/dev/null || true)
    if [ -f "$tmp/classes.jar" ]; then (cd "$2" && jar xf "$tmp/classes.jar"); fi
    rm -rf "$tmp" "$2/META-INF/MANIFEST.MF"
    touch "$stamp"
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

rdir="$target/generated-sources/r"
mkdir -p "$rdir"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$rdir" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${assets[@]}" -I "$framework" -F "$target/resources.ap_"

conf="$target/test-classes/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
