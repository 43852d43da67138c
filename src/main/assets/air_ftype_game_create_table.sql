CREATE TABLE air_ftype_game (id_game INTEGER NOT NULL, id_type INTEGER NOT NULL);
