#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  bash tools/aapt-build.sh <project.basedir> <project.build.directory>
# 1. unzips every AAR (copied by maven-dependency-plugin into <build>/aars) into <build>/aar/<name>/ and puts the
#    contents of its classes.jar (+ libs/*.jar) into <build>/classes, which is on javac's and surefire's class path
# 2. compiles app + library resources with Debian's aapt (v1) into <build>/resources.ap_ and writes R.java for the
#    app package and for every library package that has resources into <build>/generated-sources/r
set -euo pipefail
base=$1; out=$2
gen=$out/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk   # Debian android-framework-res (API 29)
rm -rf "$gen" "$out/aar"; mkdir -p "$gen" "$out/classes" "$out/aar"
sargs=(); pkgs=(com.melvitro.kang.ramtoplib)
for a in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand; android:lStar (API 31) is not in the API 29 framework-res.apk
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    sargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
aargs=(); if [ -d "$base/src/main/assets" ]; then aargs=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${pkgs[*]}")
# -S: the first directory wins, so the app's res comes first; --auto-add-overlay lets later dirs add resources
"${AAPT:-aapt}" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sargs[@]}" "${aargs[@]}" \
  -I "$fw" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to the index of the app-namespace lStar
find "$gen" -name R.java -exec sed -i -E \
  's#^([[:space:]]*public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)#\1 public static \2int ColorStateListItem_android_lStar=\3;#' {} +
# copy-dependencies never deletes an AAR whose version changed: drop the copies so each build starts from the POM's set
rm -rf "$out/aars"
