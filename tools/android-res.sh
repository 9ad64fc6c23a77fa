#!/usr/bin/env bash
# Compile app + library (AAR) resources into one resource table with Debian's aapt (v1).
# Inputs : src/main/AndroidManifest.xml, src/main/res, target/aar-files/*.aar (copied by maven-dependency-plugin)
# Outputs: target/app.ap_ (binary resources for Robolectric), target/generated-sources/aapt/**/R.java
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=target/aars
GEN=target/generated-sources/aapt
OUT=target/app.ap_
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }

# drop unpacked AARs whose file is gone (after a dependency change run 'mvn clean' anyway:
# target/classes would still hold the old version's classes)
for d in "$AARS"/*/; do [ -d "$d" ] && [ ! -f "target/aar-files/$(basename "$d").aar" ] && rm -rf "$d"; done 2>/dev/null || true
# 1. unpack each AAR once (target/aar-files/<groupId>.<artifactId>-<version>.aar -> target/aars/<same name>/)
#    and put its classes.jar + libs/*.jar into target/classes, which is on every compile/test class path
mkdir -p "$AARS" target/classes
uz() { local rc=0; unzip -qq -o "$@" 2>/dev/null || rc=$?; [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $* failed ($rc)" >&2; exit 1; }; }
for aar in target/aar-files/*.aar; do
  name=$(basename "$aar" .aar); d="$AARS/$name"
  [ -f "$d/.unpacked" ] && continue          # file names carry the version: unpack once
  rm -rf "$d"; mkdir -p "$d"
  # pre-AndroidX (android.support.*) libraries: rewrite them with Jetifier, as Gradle's enableJetifier does
  if [[ $name != androidx.* ]] && unzip -p "$aar" classes.jar 2>/dev/null > target/.probe.jar && unzip -p target/.probe.jar 2>/dev/null | grep -a -c 'android/support/' >/dev/null; then
    [ -n "${JETIFIER_CP:-}" ] || { echo "$aar uses android.support.*: needs Jetifier (JETIFIER_CP)" >&2; exit 1; }
    mkdir -p target/aar-jetified
    java -cp "$JETIFIER_CP" tools/Jetify.java "$aar" "target/aar-jetified/$name.aar" 2>/dev/null
    echo "jetified $name"
    aar="target/aar-jetified/$name.aar"
  fi
  uz "$aar" -x 'jni/*' 'lint.jar' -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && uz "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d target/classes
  done
  [ -d "$d/res" ] && python3 tools/aar_res_fix.py "$FRAMEWORK" "$d/res"
  touch "$d/.unpacked"
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
S_ARGS=(-S src/main/res)
A_ARGS=()   # asset folders: the app's and the libraries' (e.g. jlatexmath's fonts)
# extra app-side resource folders (e.g. a second in-app package), one per line in res-dirs.txt
if [ -f res-dirs.txt ]; then while read -r d; do [ -n "$d" ] && S_ARGS+=(-S "$d"); done < res-dirs.txt; fi
LIB_R=()   # package=path/to/R.txt for every AAR whose code has an R class
while IFS= read -r man; do
  d=$(dirname "$man")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then A_ARGS+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ]; then
    LIB_R+=("$pkg=$d/R.txt")
  fi
done < <(find "$AARS" -name AndroidManifest.xml | sort)

# 2. framework resources newer than Debian's API-29 framework-res.apk, ids from the android-all jar
STUB=target/framework-stub.apk
if [ ! -f "$STUB" ]; then
  ANDROID_ALL=$(find "${M2_REPO:-$HOME/.m2/repository}/org/robolectric/android-all" -name "android-all-${ANDROID_ALL_VERSION:-15-robolectric-14663667-2}.jar" | head -1)
  [ -n "$ANDROID_ALL" ] || { echo "android-all jar not found (set M2_REPO)" >&2; exit 1; }
  python3 tools/make_framework_stub.py "$ANDROID_ALL" "$FRAMEWORK" "$STUB"
fi

# 3. aapt: one resource table for app + libraries; R.java for the app package
STAMP=target/aapt.stamp
if [ -f "$STAMP" ] && [ -f "$OUT" ] && [ -z "$(find src/main/res src/main/assets target/aar-files src/main/AndroidManifest.xml $(cat res-dirs.txt 2>/dev/null) -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml "${S_ARGS[@]}" -I "$FRAMEWORK" -I "$STUB" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) "${A_ARGS[@]}" \
  -J "$GEN" -F "$OUT" --output-text-symbols target ${AAPT_EXTRA:-} > target/aapt.log 2>&1 || rc=$?
# the second -I (framework stub) makes libandroidfw log harmless warnings: hide them
grep -v -E '^ResourceType W|Package not found for resource #0101' target/aapt.log || true
[ "${rc:-0}" = 0 ] || { echo "aapt failed ($rc)" >&2; exit 1; }
# library R classes: each library's own symbols (its R.txt) with the app table's final ids
python3 tools/gen_r.py target/R.txt "$GEN" "${LIB_R[@]}"
# drop generated R classes for packages that have a handwritten R.java
while IFS= read -r r; do
  pkgdir=$(dirname "${r#src/main/java/}")
  if [ -f "$GEN/$pkgdir/R.java" ]; then rm "$GEN/$pkgdir/R.java"; echo "aapt: using handwritten $r"; fi
done < <(find src/main/java -name R.java)
# handwritten R.java files: their attr/anim/styleable values must be the ones aapt gave
python3 tools/check_r.py target/R.txt $(find src/main/java -name R.java) || {
  echo "run: python3 tools/check_r.py --fix target/R.txt \$(find src/main/java -name R.java)" >&2; exit 1; }
touch "$STAMP"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R classes, $((${#S_ARGS[@]}/2)) res folders -> $OUT"
