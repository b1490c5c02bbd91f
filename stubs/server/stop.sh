#!/bin/sh
# Stops the Parse server and PostgreSQL started by start.sh.
DIR=$(cd "$(dirname "$0")" && pwd)
DATA="$DIR/.data"
PG_BIN=${PG_BIN:-/usr/lib/postgresql/15/bin}
PG_OS_USER=${PG_OS_USER:-postgres}

if [ -f "$DATA/parse.pid" ]; then
  kill "$(cat "$DATA/parse.pid")" 2>/dev/null && echo "Parse server stopped"
  rm -f "$DATA/parse.pid"
fi
if [ -f "$DATA/pg/postmaster.pid" ]; then
  if [ "$(id -u)" = 0 ]; then
    runuser -u "$PG_OS_USER" -- "$PG_BIN/pg_ctl" -D "$DATA/pg" -m fast stop
  else
    "$PG_BIN/pg_ctl" -D "$DATA/pg" -m fast stop
  fi
fi
