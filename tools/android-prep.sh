#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class paths, runs aapt for R and the resources apk, writes
# the AARs' own R classes and Robolectric's test_config.properties.
set -euo pipefail
BASEDIR=${BASEDIR:-$(cd "$(dirname "$0")/.." && pwd)}
TARGET=${TARGET:-$BASEDIR/target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}
# android: attrs newer than Debian's API 29 framework-res, with their ids from android-all 15.
ANDROID_EXT_ATTRS=${ANDROID_EXT_ATTRS:-lStar:0x01010647:float}
GEN=$TARGET/generated-sources/aapt
AAPT_DIR=$TARGET/aapt
mkdir -p "$GEN" "$AAPT_DIR" "$TARGET/classes" "$TARGET/test-classes"

res_dirs=()
for scope in compile provided test; do
  [ -d "$TARGET/aars/$scope" ] || continue
  for aar in "$TARGET/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir" && touch "$dir"
      # aapt1 can't read two aapt2-era constructs.
      [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' | while read -r f; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
                   s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g;
                   s#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' "$f"
      done || true
    fi
    out=$TARGET/classes; [ "$scope" = test ] && out=$TARGET/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
  done
done

# The extension package that declares the newer android: attrs.
ext=$AAPT_DIR/android-ext
mkdir -p "$ext/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
{
  echo '<resources>'
  for a in $ANDROID_EXT_ATTRS; do
    IFS=: read -r name id format <<< "$a"
    echo "  <attr name=\"$name\" format=\"$format\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$ext/res/values/attrs.xml"
aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$AAPT_DIR/android-ext.apk" 2>&1 \
  | grep -vE 'entry count inconsistent|is beyond type entryCount' || true

assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
extra=()
[ -n "$EXTRA_R_PACKAGES" ] && extra=(--extra-packages "$EXTRA_R_PACKAGES")
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" -I "$AAPT_DIR/android-ext.apk" \
  -S "$BASEDIR/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -J "$GEN" --output-text-symbols "$AAPT_DIR" "${extra[@]}" \
  -F "$AAPT_DIR/resources.ap_" 2>&1 | grep -vE 'entry count inconsistent|is beyond type entryCount' || true
[ -s "$AAPT_DIR/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# One R class per AAR package, from the AAR's R.txt names and the app's final ids (as AGP does).
python3 - "$TARGET" "$AAPT_DIR/R.txt" "$GEN" <<'PY'
import os, re, sys, glob
target, app_rtxt, gen = sys.argv[1:]
final = {}
for line in open(app_rtxt):
    parts = line.split(' ', 3)
    if len(parts) == 4:
        final[(parts[1], parts[2])] = (parts[0], parts[3].strip())
done = set()
for rtxt in sorted(glob.glob(os.path.join(target, 'aars', '*', '*', 'R.txt'))):
    d = os.path.dirname(rtxt)
    if os.path.basename(os.path.dirname(d)) == 'test':
        continue
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
    if not m or m.group(1) in done:
        continue
    pkg = m.group(1); done.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            kind, value = final[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append((kind, parts[2], value))
    out = os.path.join(gen, *pkg.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(types):
            f.write('  public static final class %s {\n' % t)
            for kind, name, value in types[t]:
                if kind == 'int[]':
                    f.write('    public static final int[] %s = %s;\n' % (name, value))
                else:
                    f.write('    public static final int %s = %s;\n' % (name, value))
            f.write('  }\n')
        f.write('}\n')
PY

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$AAPT_DIR/resources.ap_
android_custom_package=ar.zalvilin.liveStream
PROPS
