#!/usr/bin/env bash
# Unpacks the AARs, puts their classes on the Maven class path, runs aapt, writes Robolectric's test_config.properties.
# usage: build-res.sh <basedir> [aar-main-dir] [aar-all-dir]
set -euo pipefail
B=${1:-.}; cd "$B"
MAIN_AARS=${2:-target/aars/main}; ALL_AARS=${3:-target/aars/all}
T=target; U=$T/aar-unpacked; FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p $U $T/classes $T/test-classes $T/generated-sources/r $T/merged-assets
RES_ARGS=(); RES_DIRS=(); PKGS=()
for aar in "$ALL_AARS"/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); d=$U/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # aapt v1 compatibility: <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs
    if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -type f | xargs -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
    fi
  fi
  dest=$T/test-classes; [ -e "$MAIN_AARS/$n.aar" ] && dest=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  # only main (non-test) AARs contribute resources/packages to the app's R
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); RES_DIRS+=("$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/merged-assets/; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
# aapt v1 rejects forward references (@id/x before any @+id/x): predeclare every id used anywhere
G=$T/generated-res/values; mkdir -p $G
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res "${RES_DIRS[@]}" | sed 's/.*id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > $G/gen_ids.xml
RES_ARGS+=(-S $T/generated-res)
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
EXTRA=$(printf '%s\n' "${PKGS[@]}" cn.luotuo.vod | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${RES_ARGS[@]}" \
  -A $T/merged-assets \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric binary-resources config (read from the test class path)
mkdir -p $T/test-classes/com/android/tools
A=$(cd $T && pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$A/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=cn.dorrivio.vod
P
echo "aapt: $(ls $T/generated-sources/r -R | grep -c 'R.java') R.java files, apk $(stat -c %s $T/resources.ap_) bytes"
