#!/usr/bin/env bash
# Starts a MariaDB for the tests and for an admin's try, unless one already answers on 127.0.0.1:3306:
# TLS with a server certificate signed by a CA of its own, the database "sybenia" with the user
# "sybenia" (password "sybenia-password") and the tables of src/main/resources/sybenia-schema.sql.
# The JVM trusts the server through $dir/truststore.p12 (password changeit): the JDK's CAs and that CA.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=/var/tmp/sybenia-mariadb
export PATH="$PATH:/usr/sbin"
if ! command -v mariadbd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mkdir -p "$dir"
if [ ! -f "$dir/server.pem" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=Sybenia test CA" -keyout "$dir/ca-key.pem" -out "$dir/ca.pem" 2>/dev/null
    openssl req -newkey rsa:2048 -nodes -subj "/CN=localhost" -keyout "$dir/server-key.pem" -out "$dir/server.csr" 2>/dev/null
    openssl x509 -req -days 3650 -in "$dir/server.csr" -CA "$dir/ca.pem" -CAkey "$dir/ca-key.pem" -CAcreateserial \
        -extfile <(echo "subjectAltName=DNS:localhost,IP:127.0.0.1") -out "$dir/server.pem" 2>/dev/null
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/3306) 2>/dev/null; then
    [ -d "$dir/data/mysql" ] || mariadb-install-db --user=mysql --datadir="$dir/data" >/dev/null
    chown -R mysql:mysql "$dir"
    setsid mariadbd --user=mysql --datadir="$dir/data" --socket="$dir/mysqld.sock" --pid-file="$dir/mysqld.pid" \
        --bind-address=127.0.0.1 --port=3306 --log-error="$dir/error.log" \
        --ssl-ca="$dir/ca.pem" --ssl-cert="$dir/server.pem" --ssl-key="$dir/server-key.pem" </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin --socket="$dir/mysqld.sock" ping >/dev/null 2>&1 && break
        sleep 0.5
    done
fi
mariadb --socket="$dir/mysqld.sock" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS sybenia;
CREATE USER IF NOT EXISTS 'sybenia'@'localhost' IDENTIFIED BY 'sybenia-password';
GRANT ALL ON sybenia.* TO 'sybenia'@'localhost';
SQL
mariadb --socket="$dir/mysqld.sock" -uroot sybenia < src/main/resources/sybenia-schema.sql
rm -f "$dir/truststore.p12"
cp "$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts" "$dir/truststore.p12"
chmod u+w "$dir/truststore.p12"
keytool -importcert -noprompt -alias sybenia-test-ca -file "$dir/ca.pem" -keystore "$dir/truststore.p12" -storepass changeit >/dev/null
