#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR dependency to target/aar-files/main (compile scope) and target/aar-files/test.
#  1. unzip each AAR to target/aar/{main,test}/<groupId>.<artifactId>-<version>/
#  2. classes.jar + libs/*.jar of main AARs -> target/classes       (compile + test class path)
#     classes.jar + libs/*.jar of test AARs -> target/test-classes  (test class path only)
#  3. aapt: app res + every AAR res as overlay -> R.java for the app and for every library
#     package (target/generated-sources/r) and the binary resource APK target/resources.ap_
#     (with src/main/assets inside), which Robolectric loads via test_config.properties.
# Usage: android-res.sh BASEDIR BUILDDIR AAPT FRAMEWORK_RES_APK
set -euo pipefail
BASE=$1 OUT=$2 AAPT=$3 FRAMEWORK=$4
FILES=$OUT/aar-files AAR=$OUT/aar GEN=$OUT/generated-sources/r
shopt -s nullglob

unpack() { # $1 = main|test, $2 = class output dir
  rm -rf "$AAR/$1"; mkdir -p "$AAR/$1" "$2"
  local f d j
  for f in "$FILES/$1"/*.aar; do
    d=$AAR/$1/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      unzip -qo "$j" -d "$2"
    done
  done
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# resource dirs (app first = highest priority) and library packages that need an R class
S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
X_ARGS=()
[ ${#PKGS[@]} -gt 0 ] && X_ARGS=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")

A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  "${X_ARGS[@]}" \
  -F "$OUT/resources.ap_"
