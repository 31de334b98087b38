#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks the AARs that Maven resolved: their classes go to target/classes, their res/ to target/aar;
#  2. stages src/main/java and stubs/ into target/staged-src, less the paths in build-excludes.txt;
#  3. runs aapt over src/main/res and the AARs' res/, making the R classes (compiled into target/classes)
#     and the resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools"
framework=/usr/share/android-framework-res/framework-res.apk
IFS=: read -r -a aars < <(cat "$t/aar-list.txt" 2>/dev/null; echo)

# 1. AARs
stamp=$( (printf '%s\n' "${aars[@]}"; echo kotlin_module) | md5sum | cut -c1-32)
if [ "$(cat "$t/aar.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$t/aar" "$t/classes" "$t/r.stamp"
  mkdir -p "$t/aar" "$t/classes"
  i=0
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    d=$t/aar/$(printf '%03d' $i)-$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
      # kotlinc finds a library's top-level/extension functions (toUri, lifecycleScope...) through its .kotlin_module
      [ -f "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt2-only syntax that aapt v1 rejects
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"( )?/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g'
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
        's#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g; s#<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>#<item name="$1" type="dimen" format="fraction">$2%</item>#g'
      find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      rm -rf "$d"/res/*-v31 "$d"/res/*-v33 "$d"/res/*-v34
    fi
  done
  find "$t/classes" -name module-info.class -delete
  # SmartRefreshLayout's classes name the support library: point them at androidx
  [ -d "$t/classes/com/scwang" ] && find "$t/classes/com/scwang" -name '*.class' -print0 | xargs -0 -r python3 "$base/build/jetify.py"
  echo "$stamp" > "$t/aar.stamp"
fi

# 2. sources
mkdir -p "$t/staged-src"
sed -e '/^\s*$/d' -e 's#^#/#' "$base/build-excludes.txt" > "$t/excludes.rsync"
rsync -a --delete --delete-excluded --exclude-from="$t/excludes.rsync" "$base/src/main/java/" "$base/stubs/" "$t/staged-src/"

# 3. resources and R classes
given=$(cd "$base/src/main/java" && find . -name R.java | sed -e 's#^\./##' -e 's#/R.java$##' -e 's#/#.#g')
modules=$( (grep -rhoE '^import ([a-z0-9_.]+)\.R;?$' "$t/staged-src" | sed -E 's/^import (.*)\.R;?$/\1/'
            grep -rlE '(^|[^.A-Za-z0-9_])R\.(id|layout|string|color|drawable|dimen|style|mipmap|anim|raw|array|attr|styleable|xml|font|integer|bool|menu|plurals)\b' "$t/staged-src" \
              | xargs -r grep -hoE '^package [a-z0-9_.]+' | sed 's/^package //'
            grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.(id|layout|string|color|drawable|dimen|style|mipmap|anim|raw|array|attr|styleable|xml|font|integer|bool|menu|plurals)\b' "$t/staged-src" \
              | sed -E 's/\.R\.[a-z]+$//' | grep -vx 'android' || true) | sort -u)
resdirs=(-S "$base/src/main/res")
libs=""
for d in "$t"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ]; then resdirs+=(-S "$d/res"); fi
  libs="$libs $pkg"
done
app=$(grep -oE 'package="[^"]+"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' $modules $libs | sort -u | grep -vxF -e "$app" $(printf -- '-e %s ' $given) | paste -sd: -)
rstamp=$( (echo "$extra"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -type f -print0 | sort -z | xargs -0 md5sum) | md5sum | cut -c1-32)
if [ "$(cat "$t/r.stamp" 2>/dev/null)" != "$rstamp" ]; then
  rm -rf "$t/generated-r"
  mkdir -p "$t/generated-r"
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${resdirs[@]}" "${assets[@]}" --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 34 \
    -J "$t/generated-r" -F "$t/resources.ap_"
  # the given R.java files stay the R of their packages
  for p in $app $given; do rm -f "$t/generated-r/${p//.//}/R.java"; done
  find "$t/generated-r" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*\*.*?\*/##gs'
  find "$t/generated-r" -name R.java > "$t/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"
  echo "$rstamp" > "$t/r.stamp"
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
