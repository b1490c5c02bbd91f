#!/bin/sh
# Starts PostgreSQL 15 and parse-server on 127.0.0.1 (in the background, logs in .data/) and loads the
# seed data. Safe to run again: running servers are left alone and the seed creates nothing twice.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
DATA="$DIR/.data"
PG_BIN=${PG_BIN:-/usr/lib/postgresql/15/bin}
PG_PORT=${PG_PORT:-5433}
PARSE_PORT=${PARSE_PORT:-1337}
PG_OS_USER=${PG_OS_USER:-postgres}
export PG_PORT PARSE_PORT

# PostgreSQL refuses to run as root: as root, its commands run as $PG_OS_USER.
as_pg() {
  if [ "$(id -u)" = 0 ]; then runuser -u "$PG_OS_USER" -- "$@"; else "$@"; fi
}

mkdir -p "$DATA/pg" "$DATA/dropbox"
touch "$DATA/postgres.log"
if [ "$(id -u)" = 0 ]; then chown "$PG_OS_USER" "$DATA/pg" "$DATA/postgres.log"; fi
chmod 700 "$DATA/pg"

if [ ! -f "$DATA/pg/PG_VERSION" ]; then
  as_pg "$PG_BIN/initdb" -D "$DATA/pg" -U parse --auth=trust -E UTF8 --locale=C.UTF-8 >>"$DATA/postgres.log"
  cat >>"$DATA/pg/postgresql.conf" <<CONF
listen_addresses = '127.0.0.1'
port = $PG_PORT
unix_socket_directories = ''
CONF
fi

if as_pg "$PG_BIN/pg_ctl" -D "$DATA/pg" status >/dev/null 2>&1; then
  echo "PostgreSQL is already running"
else
  as_pg "$PG_BIN/pg_ctl" -D "$DATA/pg" -l "$DATA/postgres.log" -w -o "-p $PG_PORT" start >/dev/null
  echo "PostgreSQL started on 127.0.0.1:$PG_PORT"
fi
if [ -z "$("$PG_BIN/psql" -h 127.0.0.1 -p "$PG_PORT" -U parse -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'pstrykamy'")" ]; then
  "$PG_BIN/createdb" -h 127.0.0.1 -p "$PG_PORT" -U parse pstrykamy
fi

if [ -f "$DATA/parse.pid" ] && kill -0 "$(cat "$DATA/parse.pid")" 2>/dev/null; then
  echo "Parse server is already running"
else
  cd "$DATA"
  setsid nohup node "$DIR/index.js" >>"$DATA/parse.log" 2>&1 </dev/null &
  echo $! >"$DATA/parse.pid"
  cd "$DIR"
  echo "Parse server starting on http://127.0.0.1:$PARSE_PORT/parse"
fi

node "$DIR/seed.js"
