#!/usr/bin/env bash
# Lays out the app's assets in $1: src/main/assets as it is, and the databases made from the SQL
# text in src/main/sql (<name>.sql gives databases/<name>; <name>.gz.sql gives a gzip-compressed one).
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
out=$1
rm -rf "$out"; mkdir -p "$out/databases"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/"
for sql in "$base"/src/main/sql/*.sql; do
  [ -e "$sql" ] || continue
  name=$(basename "$sql" .sql)
  case "$name" in
    *.gz) db="$out/databases/${name%.gz}"; sqlite3 "$db.tmp" < "$sql"; gzip -9 -n -c "$db.tmp" > "$db"; rm "$db.tmp" ;;
    *) sqlite3 "$out/databases/$name" < "$sql" ;;
  esac
done
