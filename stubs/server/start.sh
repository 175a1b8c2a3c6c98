#!/usr/bin/env bash
# Stand-in for the app's SOAP backend, for tests and the start command: starts it in the background (run from the repo root; optional port argument, default 443).
set -euo pipefail

DIR=stubs/server
PORT=${1:-443}
# STUB_IP: the loopback address to serve on (127.0.0.1 unless set)
IP=${STUB_IP:-127.0.0.1}
export STUB_IP=$IP

if [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then
    echo "Server already running (pid $(cat "$DIR/server.pid"))"
    exit 0
fi

if [ ! -f "$DIR/keystore.p12" ]; then
    # Certificate names: every host in the hosts file, plus 127.0.0.1.
    SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$DIR/hosts")ip:127.0.0.1
    rm -f "$DIR/truststore.p12"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext "SAN=$SAN" \
        -storetype PKCS12 -keystore "$DIR/keystore.p12" -storepass changeit -noprompt
    keytool -exportcert -alias server -keystore "$DIR/keystore.p12" -storepass changeit \
        | keytool -importcert -alias server -trustcacerts -noprompt \
            -storetype PKCS12 -keystore "$DIR/truststore.p12" -storepass changeit
fi

if (exec 3<>"/dev/tcp/$IP/$PORT") 2>/dev/null; then
    echo "Port $PORT is already in use by another program" >&2
    exit 1
fi

rm -rf target/server-classes
javac -d target/server-classes "$DIR"/*.java
nohup java -cp target/server-classes Server "$PORT" > "$DIR/server.log" 2>&1 < /dev/null &
PID=$!
echo "$PID" > "$DIR/server.pid"

for _ in $(seq 1 60); do
    if (exec 3<>"/dev/tcp/$IP/$PORT") 2>/dev/null; then
        echo "Server started on port $PORT (pid $PID)"
        exit 0
    fi
    if ! kill -0 "$PID" 2>/dev/null; then
        break
    fi
    sleep 1
done

echo "Server did not start on port $PORT; see $DIR/server.log:" >&2
tail -n 20 "$DIR/server.log" >&2
kill "$PID" 2>/dev/null || true
rm -f "$DIR/server.pid"
exit 1
