#!/usr/bin/env bash
# Developer tool: finds the files that must stay out so that the rest compiles. Compiles the whole tree (build/check.sh),
# leaves out every file with an error, and repeats until the rest compiles; prints the list (paths under src/main/java),
# ready for the pom's build.excludes or for `mvn -Dbuild.excludes="$(cat LIST)"`.
# Usage: build/closure.sh [-o OUTDIR] > LIST
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=/tmp/closure-$(whoami)-$(basename "$base")
if [ "${1:-}" = "-o" ]; then out=$2; shift 2; fi
ex=""
for i in $(seq 1 30); do
  EXCLUDES="$ex" bash "$base/build/check.sh" -o "$out" >&2 || exit 1
  bad=$(cat "$out/kotlin.log" "$out/javac.log" | grep -E '^[^ ]+\.(java|kt):[0-9]+(:[0-9]+)?: error' \
        | sed -E 's#^([^:]+):.*#\1#' | sed -E "s#^$out/src-main/##" | grep -v '^/' | sort -u)
  [ -z "$bad" ] && break
  echo "round $i: $(echo "$bad" | wc -l) more files out" >&2
  ex=$(printf '%s\n%s\n' "$ex" "$bad" | grep -v '^$' | sort -u)
done
echo "$ex"
