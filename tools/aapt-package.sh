#!/usr/bin/env bash
# 1. Unzips each AAR that maven-dependency-plugin copied to target/aar{,-test}/ next to itself.
# 2. Compiles src/main/res + every AAR's res/ with Debian's aapt (v1) against framework-res.apk:
#      R.java for the app package and for every AAR package -> target/generated-sources/r
#      the binary resource package Robolectric loads         -> target/aapt/resources.ap_
#    (assets: src/main/assets, each AAR's assets/, and assets/ found inside plain jar deps)
#    R.java also for com.zhuyadshfdfiu, com.hcy.demo and air.svran.wdg.picselected (modules whose R the code imports)
# Called by Maven (antrun, generate-sources). Args: <project basedir> <project build dir>
set -euo pipefail
base=$1
out=$2
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aapt, unzip or $FRAMEWORK_RES missing: install them: apt-get install aapt android-framework-res unzip" >&2
  exit 1
fi

# unzip every AAR next to itself: target/aar/<g>/<a>/<v>/<a>-<v>.aar -> .../<a>-<v>/
for d in "$out/aar" "$out/aar-test"; do
  if [ -d "$d" ]; then find "$d" -name '*.aar'; fi
done | while IFS= read -r aar; do
  rm -rf "${aar%.aar}"
  unzip -q -o "$aar" -d "${aar%.aar}"
done

res_args=(-S "$base/src/main/res")        # app first: the first -S wins on conflicts
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")

# assets/ inside plain jar dependencies (e.g. AMap map2d's ap2d.data): AGP puts a jar's Java
# resources in the APK root, so jar!/assets/x is readable as AssetManager.open("x") on a device
rm -rf "$out/jar-assets"
if [ -d "$out/jar" ]; then
  while IFS= read -r jar; do
    if unzip -Z1 "$jar" 'assets/?*' >/dev/null 2>&1; then      # exit 11: no match
      unzip -q -o "$jar" 'assets/*' -x 'assets/' -d "$out/jar-assets"
    fi
  done < <(find "$out/jar" -name '*.jar' | LC_ALL=C sort)
fi
[ -d "$out/jar-assets/assets" ] && asset_args+=(-A "$out/jar-assets/assets")
pkgs=()
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    asset_args+=(-A "$dir/assets")
  fi
  if [ -s "$dir/R.txt" ]; then          # the AAR's code may use <its package>.R: generate it
    pkgs+=("$pkg")
  fi
done < <(if [ -d "$out/aar" ]; then find "$out/aar" -name AndroidManifest.xml | LC_ALL=C sort; fi)

rm -rf "$out/generated-sources/r" "$out/aapt"
mkdir -p "$out/generated-sources/r" "$out/aapt"
# the app's resources also serve the R classes of the modules that the code imports
pkgs+=(com.zhuyadshfdfiu com.hcy.demo air.svran.wdg.picselected)
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)")
fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  "${extra_args[@]}" \
  -J "$out/generated-sources/r" \
  -F "$out/aapt/resources.ap_"

# aapt writes a Manifest.java for the app's <permission>: the tree has its own (com/dalvilia/owner/Manifest.java)
rm -f "$out/generated-sources/r/com/dalvilia/owner/Manifest.java"
