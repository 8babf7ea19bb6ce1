#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unzips each AAR's classes into target/classes, links the app's res and every AAR's res with
# Debian's aapt into target/resources.ap_, com.fenlero.client.R and the R of the app's own library
# (pe.com.sielibsdroid), and gives each AAR's package an R class whose members are the app's R ids
# (library code reads them from there).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-target}; X=$T/aar-x; G=$T/generated-sources/r
rm -rf "$X" "$G"; mkdir -p "$X" "$G" "$T/classes"
RES=(-S src/main/res)
for f in "$T"/aars/*.aar; do
  d=$X/$(basename "$f" .aar); mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know three bits of newer syntax: rewrite them in the unzipped copy.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
  grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2 >> "$X/packages"
done
rm -f "$T"/classes/module-info.class "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/*.DSA
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  --extra-packages pe.com.sielibsdroid \
  "${RES[@]}" -A src/main/assets -I "$FRAMEWORK" -J "$G" -F "$T/resources.ap_"
R=$G/com/fenlero/client/R.java
sed -i 's/public static final class/public static class/' "$R"
for p in $(sort -u "$X/packages" | grep -vx com.fenlero.client); do
  mkdir -p "$G/${p//.//}"
  {
    echo "package $p;"
    echo "public final class R {"
    grep -o 'public static class [a-z_]*' "$R" | awk '{print "    public static final class " $4 " extends com.fenlero.client.R." $4 " {}"}'
    echo "}"
  } > "$G/${p//.//}/R.java"
done
