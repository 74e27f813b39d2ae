#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes into target/classes, and
# makes the R classes (one for the app and one for each library package) and the resource package
# target/resources.ap_ that Robolectric reads, from the app's res/ and the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res)
pkgs=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")")
    # aapt 10 reads neither <id> tags, a format on a framework attribute, nor an id used before
    # its @+id: write them its way.
    find "$d" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar" && rm -f META-INF/MANIFEST.MF)
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$1" \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
