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

# The AARs' own resources are merged after the app's, and their R classes are generated too
# (their code reads its own R), as Android's build does for library dependencies.
libres=() libpkgs=""
for aar in "$target/aar/main"/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aar/res/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar" AndroidManifest.xml && (jar tf "$aar" | { grep '^res/' || true; } | xargs -r jar xf "$aar"))
    # Debian's aapt is AAPT1: it reads <id name=".."/> only as <item type="id" name=".."/>.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  fi
  if [ -d "$dir/res" ]; then
    libres+=(-S "$dir/res")
    libpkgs="$libpkgs:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
rdir="$target/generated-sources/r"
mkdir -p "$rdir"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$rdir" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${libres[@]}" --extra-packages "${libpkgs#:}" \
  "${assets[@]}" -I "$framework" -F "$target/resources.ap_"

conf="$target/test-classes/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
