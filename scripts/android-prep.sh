#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: android-prep.sh <basedir> <build dir>
# 1. unzip each AAR that dependency:copy-dependencies put in target/aar-libs, target/test-aar-libs
#    into target/aars/<groupId.artifactId-version>/
# 2. unzip its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test)
# 3. aapt: R.java for the app package + every AAR package -> target/generated-sources/r,
#    and the resource apk Robolectric loads -> target/resources.ap_
set -euo pipefail
base=$1; build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do command -v $t >/dev/null ||
  { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
unpack() { # <dir of .aar files> <classes dest>; prints the unpacked dirs
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$build/aars/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
    echo "$d"
  done
}
main_dirs=$(unpack "$build/aar-libs" "$build/classes")
unpack "$build/test-aar-libs" "$build/test-classes" >/dev/null
gen=$build/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
args=(-S "$base/src/main/res")     # leftmost -S wins: app resources first, AAR res as overlays
pkgs=(com.veldalin.keyboard com.veldalin.pay)   # library R classes the app's code imports
for d in $main_dirs; do
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
done
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" ${extra:+--extra-packages "$extra"} -J "$gen" -F "$build/resources.ap_"
echo "android-prep: ${#pkgs[@]} R packages: app + $extra"
