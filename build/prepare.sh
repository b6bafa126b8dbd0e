#!/usr/bin/env bash
# Unpacks the AARs onto the class path, compiles src/main/res with Debian's aapt into the apk that
# Robolectric reads, and writes the app's and each library's R class from it.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aar-files -newer $T/aar/.done -name '*.aar')" ]; then
  rm -rf $T/aar; mkdir -p $T/aar $T/classes
  for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d $T/classes || [ $? = 11 ]; }
    done
    [ -d "$d/res" ] || continue
    # aapt v1 can't read some aapt2-only forms: rewrite them in the unpacked copies.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+)%</dimen>#<item type="dimen" format="fraction" name="\1">\2%</item>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    sh build/inline-macros.sh "$d/res"
    # Resources for API 30 and later name framework resources that API 29's framework lacks.
    find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
    # Declare ids that layouts name before they are created.
    mkdir -p "$d/res/values"
    { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$d/res" --include=*.xml || true; } | sort -u | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#' |
      { echo '<resources>'; cat; echo '</resources>'; } > "$d/res/values/forward-ids.xml"
  done
  touch $T/aar/.done
fi

# Attributes newer than the framework's API 29 resources, with their real ids.
if [ ! -f $T/android-extra.apk ]; then
  x=$T/android-extra; mkdir -p $x/res/values
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > $x/AndroidManifest.xml
  cp build/android-extra.xml $x/res/values/public.xml
  aapt package -f -x -M $x/AndroidManifest.xml -S $x/res -F $T/android-extra.apk
fi

[ -f src/main/AndroidManifest.xml ] || exit 0
libs=()
for d in $T/aar/*/; do [ -d "$d/res" ] && libs+=(-S "$d/res"); done
mkdir -p $T/generated-sources/r $T/r-txt
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${libs[@]}" -I $FRAMEWORK -I $T/android-extra.apk \
  -J $T/generated-sources/r --output-text-symbols $T/r-txt -F $T/resources.ap_

# Each library's R holds its own names with the merged ids, as the Android Gradle plugin writes it.
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.jalnora.speak ] || continue
  out=$T/generated-sources/r/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'FNR==NR { m[$2" "$3]=$0; next }
    ($2" "$3) in m { split(m[$2" "$3], f, " "); v=m[$2" "$3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      t[$2]=t[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
      for (k in t) printf "  public static final class %s {\n%s  }\n", k, t[k]; print "}" }' \
    $T/r-txt/R.txt "$d/R.txt" | sed -E 's/= \{ (.*) \};$/= { \1 };/' > "$out"
done
