#!/usr/bin/env bash
# Unpacks the AARs' resources, links them with the app's through Debian's aapt and writes
# R for the app package, its module packages and (only their own names) each AAR package.
set -euo pipefail
target=$1; root=$2; framework=$3; packages=$4
cd "$target"
rm -rf aar res-gen r-gen && mkdir -p aar r-gen
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && unzip -qo "../../$f" 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true)
done
# aapt1 fixes on AAR resources (see shared/android-build-facts.md §3)
find aar -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]+") format="[^"]+"#\1#g; s#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g'
find aar -path '*/res/*' -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
resdirs=(-S "$root/src/main/res")
extra=$packages
for d in aar/*/; do
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" \
  "${resdirs[@]}" -I "$framework" -J r-gen --extra-packages "$extra" -F resources.ap_
python3 "$root/build/app/aar-r.py" r-gen aar
