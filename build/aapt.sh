#!/usr/bin/env bash
# Makes the app's R classes and resource apk with Debian's aapt, and puts the unpacked aars'
# classes on the classpath (Maven puts no aar there). Run by Maven at generate-sources.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=()
lib_pkgs=()
for a in "$aars"/*.aar; do
  name=$(basename "$a" .aar)
  d=$aars/$name
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  case "$name" in
    monitor|espresso-idling-resource) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ] && [ "$out" = "$target/classes" ]; then
    res_args+=(-S "$d/res")
    lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
apk=$target/resources.ap_
for pkg in "$app_pkg" "${lib_pkgs[@]}"; do
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$apk" -J "$gen" --custom-package "$pkg"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=$app_pkg
PROPS
