#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, links the resources with Debian's aapt
# (R.java for the app and the other R packages the code imports, a small R per library package), and lays out the
# compiled source tree target/src-main: src/main/java less the pom's exclusion list (one glob a line), with stubs/.
# Args: basedir target extra-packages(colon separated) excludes
set -euo pipefail
base=$1; target=$2; extra=$3; excludes=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target"
cd "$target"

# 1. AARs: a changed list means a clean class tree
read -r -a aars < <(tr ':' ' ' < aars.txt) || true
if ! cmp -s aars.txt aars.last 2>/dev/null; then rm -rf aar classes; fi
mkdir -p aar classes

sanitize_res() { # dir: make a res tree readable by aapt 1
  local d=$1
  find "$d" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr format="string" name="font"/>#<attr name="font"/>#g' {} +
  find "$d" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

res_dirs=(); lib_pkgs=()
for a in "${aars[@]}"; do
  [ -f "$a" ] || continue
  d=aar/$(basename "$(dirname "$(dirname "$a")")")-$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
    done
    [ -d "$d/res" ] && sanitize_res "$d/res"
  fi
  [ -d "$d/res" ] && res_dirs+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && lib_pkgs+=("$p:$d/R.txt")
done
cp aars.txt aars.last

# 2. App resources (a sanitized copy) and manifest
rm -rf app-res; mkdir -p app-res
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." app-res/
sanitize_res app-res
app_pkg=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
sed "s/\${applicationId}/$app_pkg/g" "$base/src/main/AndroidManifest.xml" > AndroidManifest.xml
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf generated-sources/r; mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
  -M AndroidManifest.xml -I "$fw" -S app-res "${res_dirs[@]}" "${assets[@]}" \
  -J generated-sources/r --extra-packages "$extra" --output-text-symbols . -F resources.ap_

# 3. A small R per library package: the names in its R.txt with the final values of R.txt
for lp in "${lib_pkgs[@]}"; do
  p=${lp%%:*}; rt=${lp#*:}
  case ":$app_pkg:$extra:" in *":$p:"*) continue;; esac
  out=generated-sources/r/$(echo "$p" | tr . /)/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); key=$2" "$3 }
    FNR==NR { final[key]=v; next }
    (key in final) { t[$2]=1; line[$2]=line[$2] "    public static final " $1 " " $3 " = " final[key] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (k in t) { print "  public static final class " k " {"; printf "%s", line[k]; print "  }" } print "}" }
  ' R.txt "$rt" > "$out"
done

# 4. The compiled source tree: src/main/java less the exclusion list, and the stand-ins of stubs/ (not stubs/server)
rm -rf src-main; mkdir -p src-main
pats=(); while IFS= read -r l; do l=$(echo "$l" | xargs); [ -n "$l" ] && pats+=("$l"); done <<< "$excludes"
cd "$base/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | while IFS= read -r f; do
  for p in "${pats[@]}"; do [[ $f == $p ]] && continue 2; done
  mkdir -p "$target/src-main/$(dirname "$f")"; ln -s "$PWD/$f" "$target/src-main/$f"
done
if [ -d "$base/stubs" ]; then
  cd "$base/stubs"
  find . -path ./server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print | sed 's#^\./##' | while IFS= read -r f; do
    mkdir -p "$target/src-main/$(dirname "$f")"; ln -sf "$PWD/$f" "$target/src-main/$f"
  done
fi
