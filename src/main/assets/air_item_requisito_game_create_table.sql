CREATE TABLE air_item_requisito_game (id_game INTEGER NOT NULL, id_item INTEGER NOT NULL);
