create table if not exists file (fileName varchar(1024) not null);
create table if not exists symbol (symID int not null auto_increment primary key, symName varchar(1024) not null, catID int not null, symParentID int not null, index (symParentID));
create table if not exists link (lktID int not null, symID int not null, sym2ID int not null, ref varchar(1024), index (symID), index (sym2ID));
create table if not exists metric (symID int not null, mttid int not null, metvalue int not null, index (symID));
create or replace view litesymbol as select symID, symName, catID from symbol;
