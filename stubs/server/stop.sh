#!/usr/bin/env bash
# Stand-in for the app's SOAP backend, for tests and the start command: stops the server started by start.sh (run from the repo root).
set -u

DIR=stubs/server

if [ ! -f "$DIR/server.pid" ]; then
    echo "No $DIR/server.pid; server not running"
    exit 0
fi
PID=$(cat "$DIR/server.pid")
if kill "$PID" 2>/dev/null; then
    for _ in $(seq 1 20); do
        kill -0 "$PID" 2>/dev/null || break
        sleep 0.5
    done
    echo "Server stopped (pid $PID)"
else
    echo "Server (pid $PID) was not running"
fi
rm -f "$DIR/server.pid"
