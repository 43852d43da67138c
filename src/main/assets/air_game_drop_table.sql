DROP TABLE IF EXISTS air_game;
DROP TABLE IF EXISTS air_item;
DROP TABLE IF EXISTS air_item_game;
DROP TABLE IF EXISTS air_fsize_game;
DROP TABLE IF EXISTS air_ftype_game;
DROP TABLE IF EXISTS air_item_requisito_game;
DROP TABLE IF EXISTS air_sponsor;
