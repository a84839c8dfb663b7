#!/bin/bash
# Puts the AARs' classes on the class paths and makes R and the resource package with Debian's aapt.
# Called by Maven in generate-sources: build/prepare.sh <framework-res.apk>
set -e
FRAMEWORK="$1"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x

unpack() {  # unpack <aar> <classes dir>
  local aar="$1" dest="$2" dir="$T/aar/x/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  return 0
}

RES=() PKGS=()
for aar in $T/aar/compile/*.aar; do
  unpack "$aar" $T/classes
  dir="$T/aar/x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/compile/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
PKGS+=(com.soltebex)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calrinix.portail
PROPS
