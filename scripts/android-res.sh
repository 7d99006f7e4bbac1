#!/usr/bin/env bash
# Android step of the Maven build (maven-antrun-plugin, phase generate-sources), run after
# maven-dependency-plugin has copied every AAR to target/aars/<scope>/<groupId>.<artifactId>.aar
#   1. unzips the AARs; puts classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes)
#   2. aapt: R.java for the app, the SDK package and every AAR package -> target/generated-sources/r,
#      resources -> target/resources.ap_
#   3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
#   usage: scripts/android-res.sh [project-basedir]
set -euo pipefail
shopt -s nullglob
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk

# 0. tools (Debian packages), installed on first use if missing
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  echo "[android-res] installing aapt android-framework-res unzip" >&2
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get update -q >&2
  $SUDO apt-get install -y -q --no-install-recommends aapt android-framework-res unzip >&2
fi

pkg_of() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$1"; }

# 1. AARs -> target/aar/<scope>/<name>/ ; their jars -> class output dirs
for f in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$f")"); d=$T/aar/$scope/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$dest"; done
done

# 2. aapt: app res first (it wins), then each non-test AAR's res as auto-added overlays.
#    The SDK (com.garroto.vmssdk) and the author's list library (com.example.rvlibrary) keep their
#    resources in the app's res/ and get their own R through --extra-packages.
APP_PKG=$(pkg_of "$B/src/main/AndroidManifest.xml")
ARGS=(-S "$B/src/main/res"); PKGS=(com.garroto.vmssdk com.example.rvlibrary)
for d in "$T"/aar/*/*/; do
  case "$d" in "$T"/aar/test/*) continue;; esac
  [ -d "$d/res" ] && ARGS+=(-S "$d/res")
  p=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
ARGS+=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
[ -d "$B/src/main/assets" ] && ARGS+=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${ARGS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. Robolectric reads this from the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
