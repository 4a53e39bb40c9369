#!/usr/bin/env bash
# Developer check: compiles the WHOLE tree (no exclusion list) with kotlinc then javac into its own folder and lists
# every error (javac goes on past the first hundred), optionally only those under the given path prefixes.
# Usage: build/check.sh [-o OUTDIR] [path-prefix ...]     e.g. build/check.sh src/main/java/com/dw stubs/com/dw
# Run `mvn -q initialize` once first (it writes target/aars.txt).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=/tmp/check-$(whoami)-$(basename "$base")
if [ "${1:-}" = "-o" ]; then out=$2; shift 2; fi
mkdir -p "$out"; cd "$base"
m2=${M2_REPO:-$HOME/.m2/repository}
if [ ! -f "$out/cp.txt" ] || [ pom.xml -nt "$out/cp.txt" ]; then
  mvn -q dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null
  mvn -q dependency:build-classpath -DincludeTypes=aar -Dmdep.outputFile="$out/aars.txt" >/dev/null
fi
extra=$(grep -o '<r.extra.packages>[^<]*' pom.xml | cut -d'>' -f2)
bash build/aapt.sh "$base" "$out" "$extra" "${EXCLUDES:-}" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; echo "AAPT FAILED"; exit 1; }
cp="$out/classes:$(cat "$out/cp.txt")"
k=org/jetbrains/kotlin; kv=2.2.21
kcp=$m2/$k/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$m2/$k/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar
kcp=$kcp:$m2/$k/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$m2/$k/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar
kcp=$kcp:$m2/$k/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar
kcp=$kcp:$(ls $m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar | tail -1):$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar
srcs=("$out/src-main" "$out/generated-sources/r")
rm -rf "$out/kt" "$out/jc"; mkdir -p "$out/kt" "$out/jc"
java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -cp "$cp" -d "$out/kt" "${srcs[@]}" > "$out/kotlin.log" 2>&1
echo "kotlin: $(grep -c 'error:' "$out/kotlin.log") errors"
find "${srcs[@]}" -name '*.java' > "$out/files.txt"
glide=$m2/com/github/bumptech/glide
pp=$glide/compiler/4.12.0/compiler-4.12.0.jar:$glide/annotations/4.12.0/annotations-4.12.0.jar
javac -d "$out/jc" -cp "$out/kt:$cp" -processorpath "$pp" -encoding UTF-8 -nowarn -Xmaxerrs 100000 \
  -XDshould-stop.ifError=FLOW --release 17 @"$out/files.txt" > "$out/javac.log" 2>&1
echo "javac: $(grep -c 'error:' "$out/javac.log") errors (logs: $out/kotlin.log $out/javac.log)"
if [ $# -gt 0 ]; then
  for log in "$out/kotlin.log" "$out/javac.log"; do
    awk -v pre="$(printf '%s|' "$@")" -v out="$out/src-main/" '
      BEGIN { n=split(pre, p, "|") }
      /error:/ { show=0; f=$0; sub(out, "src/main/java/", f); for (i=1;i<n;i++) if (index(f, p[i])==1 || index(f, "'"$base"'/" p[i])==1) show=1 }
      show { l=$0; sub(out, "src/main/java/", l); print l }' "$log"
  done
fi
