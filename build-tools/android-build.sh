#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin in generate-sources:
#  1. unpacks the AARs that maven-dependency-plugin copied, fixes their resources for Debian's aapt (v1)
#     and puts their classes into target/classes (the one class-path entry a single module can fill);
#  2. stages src/main/java less the files that do not compile yet (the pom's excluded.sources);
#  3. runs aapt over src/main/res and the AARs' res: R for the app's packages (one set of ids), and R2.
# Usage: android-build.sh BASEDIR TARGETDIR "EXCLUDED FILES"
set -euo pipefail
base=$1
target=$2
excluded=${3:-}
here=$(cd "$(dirname "$0")" && pwd)

aars=$target/aars
classes=$target/classes
mkdir -p "$aars" "$classes"

# 1. AARs (again only when the set of AARs changed)
stamp=$aars/.stamp
if [ -d "$target/aar-files" ]; then
  list=$(cd "$target/aar-files" && ls | sort)
  if [ ! -f "$stamp" ] || [ "$list" != "$(cat "$stamp")" ]; then
    rm -rf "$aars" && mkdir -p "$aars"
    for f in "$target"/aar-files/*.aar; do
      d=$aars/$(basename "$f" .aar)
      mkdir -p "$d" && unzip -q -o "$f" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$classes" 2>/dev/null || true
      done
    done
    python3 "$here/fix-aar-resources.py" "$aars"
    # ARouter and SmartRefreshLayout are built against the old support library: jetify their classes as Android's build would
    java -cp "$target/build-tools/asm.jar:$target/build-tools/asm-commons.jar" "$here/Jetify.java" "$classes" com/alibaba/android/arouter com/scwang
    echo "$list" > "$stamp"
  fi
  rm -rf "$target/aar-files"
fi

# 2. the sources that compile
staged=$target/staged-src
rm -rf "$staged" && mkdir -p "$staged"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
printf '%s\n' $excluded | sed '/^$/d' | sort > "$target/excluded-sources.txt"
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" > "$target/staged-sources.txt"
(cd "$base/src/main/java" && xargs -a "$target/staged-sources.txt" cp --parents -t "$staged")

# 3. aapt
gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
res_args=(-S "$base/src/main/res")
packages=com.fenrofen.base:com.elvifen.module_add_device:com.fenrofen.device:com.fenrofen.family
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages=$packages:$p
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_"
python3 "$here/fix-r.py" "$gen" "$aars"
for p in com/fenrofen/base com/elvifen/module_add_device; do
  sed 's/public final class R {/public final class R2 {/' "$gen/$p/R.java" > "$gen/$p/R2.java"
done
