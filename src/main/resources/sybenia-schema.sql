-- Tables of the mod's MySQL stores: balances (EcoGlobal, SaveBalanceInMySQL=true) and ID cards
-- (AusweisGlobal, UseMySQL=true). The mod only updates economy rows: the admin creates one a player.
CREATE TABLE IF NOT EXISTS economy (
    uuid VARCHAR(36) NOT NULL PRIMARY KEY,
    money DOUBLE NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ausweis (
    id INT NOT NULL PRIMARY KEY,
    uuid VARCHAR(36) NOT NULL,
    name VARCHAR(64),
    lastname VARCHAR(64),
    date DATE,
    size DOUBLE,
    sex VARCHAR(16)
);
