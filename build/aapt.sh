#!/usr/bin/env bash
# Links src/main/res with the AARs' resources (Debian's aapt), writes the R classes into the build sources,
# and puts each AAR's classes where javac, kotlinc and the tests find them.
set -euo pipefail
T=target
rm -rf "$T/aar-res" "$T/aar-x" && mkdir -p "$T/aar-res" "$T/aar-x" "$T/classes" "$T/res-gen"
res_args=() pkgs=()
for f in "$T"/aar/*.aar; do
  name=$(basename "$f" .aar)
  d="$T/aar-x/$name"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$name"
    # aapt 1 does not know <id name="x"/>
    find "$T/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$T/aar-res/$name")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s:' com.norvalia com.example.commonutils com.solritra.rpamoneytransfer "${pkgs[@]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
  -A src/main/assets -J "$T/res-gen" -F "$T/app.ap_" --extra-packages "${extra%:}"
cp -r "$T/res-gen/." "$T/build-src/"
