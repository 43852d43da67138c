CREATE TABLE air_fsize_game (id_game INTEGER NOT NULL, id_size INTEGER NOT NULL);
